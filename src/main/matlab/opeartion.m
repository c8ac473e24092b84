function c = opeartion(a, b)
%OPEARTION Returns the sum of its two inputs, element-wise for arrays. A char
%   argument, as a standalone application passes it, is read as a number.
if ischar(a)
    a = str2double(a);
end
if ischar(b)
    b = str2double(b);
end
c = a + b;
